{"banner_images": [{"url": "http://127.0.0.1:8765/banner.png"}]}
